package com.lc.ibps.base.core.exception.spi;

import org.springframework.data.util.Pair;

/**
 * 异常解析器基类<br>
 * The exception dispatcher loads its providers with java.util.ServiceLoader and asks the one whose
 * {@link #getClassName()} equals the exception's class name to analyse it.
 */
public abstract class AbstractSpiExceptionService {

    /**
     * @return fully qualified class name of the exception this provider analyses
     */
    public abstract String getClassName();

    /**
     * Which overload runs depends on the argument's static type, so implementations must answer
     * both alike.
     */
    public abstract String doAnalysis(Exception ex);

    public abstract String doAnalysis(Throwable e);

    /**
     * @return state code and readable message
     */
    public abstract Pair<Integer, String> doAnalysisWithState(Exception ex);

    /**
     * The Throwable overload is picked for callers holding a Throwable.
     */
    public abstract Pair<Integer, String> doAnalysisWithState(Throwable e);
}
