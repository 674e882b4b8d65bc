/*
 * Turns a MySQL driver data-truncation error into a readable, localized message, optionally paired
 * with a numeric state code. Every entry point casts its argument to MysqlDataTruncation, logs the
 * vendor error code and SQL state at debug level, then branches. When the column value was too
 * long, it pulls the quoted column name from the driver message and wraps it in i18n text. For any
 * other truncation error, the driver's own message passes through unchanged.
 */
package com.lc.ibps.base.mysql8.exception.spi;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.I18nUtil;
import com.mysql.cj.exceptions.MysqlErrorNumbers;
import com.mysql.cj.jdbc.exceptions.MysqlDataTruncation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;

/**
 * mysql 数据库异常解析器<br>
 *
 */
public class SpiExceptionServiceMysqlDataTruncation extends AbstractSpiExceptionService {
    private static final Logger logger = LoggerFactory.getLogger(SpiExceptionServiceMysqlDataTruncation.class);

    @Override
    public String getClassName() {
        // Reports the exception type this analyzer handles, as a fully qualified class name.
        return MysqlDataTruncation.class.getName();
    }

    @Override
    public String doAnalysis(Exception ex) {
        StringBuilder message = new StringBuilder();
        // The cast throws ClassCastException for any other exception type, so only
        // MysqlDataTruncation instances may reach this method.
        MysqlDataTruncation cause = (MysqlDataTruncation) ex;
        int errorCode = cause.getErrorCode();
        String state = cause.getSQLState();
        if (logger.isDebugEnabled()) {
            logger.debug("errorCode = {}, state = {}.", errorCode, state);
        }
        if (MysqlErrorNumbers.ER_DATA_TOO_LONG == errorCode) {
            String error = cause.getMessage();
            // Takes the first single-quoted identifier, quotes included. For example, "Data too
            // long for column 'user_name' at row 1" yields 'user_name'. With no match, ReUtil
            // returns null, and StringBuilder then appends the text "null".
            String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", error, 0);
            // Builds the result as a localized prefix, then the quoted column name, then a
            // localized suffix. Both texts are looked up under keys of the form "state.<code>".
            message.append(I18nUtil.getMessage("state." + StateEnum.EXCEPTION_SPI_DATABASE_FIELD.getCode()))
                    .append(fieldName)
                    .append(I18nUtil.getMessage("state." + StateEnum.EXCEPTION_SPI_DATABASE_LONG.getCode()));

        } else {
            // Other truncation codes keep the driver's message as the whole result.
            message.append(ex.getMessage());
        }

        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable e) {
        StringBuilder message = new StringBuilder();
        // Same steps as the Exception overload, for callers that hold only a Throwable.
        MysqlDataTruncation cause = (MysqlDataTruncation) e;
        int errorCode = cause.getErrorCode();
        String state = cause.getSQLState();
        if (logger.isDebugEnabled()) {
            logger.debug("errorCode = {}, state = {}.", errorCode, state);
        }
        if (MysqlErrorNumbers.ER_DATA_TOO_LONG == errorCode) {
            String error = cause.getMessage();
            String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", error, 0);
            message.append(I18nUtil.getMessage("state." + StateEnum.EXCEPTION_SPI_DATABASE_FIELD.getCode()))
                    .append(fieldName)
                    .append(I18nUtil.getMessage("state." + StateEnum.EXCEPTION_SPI_DATABASE_LONG.getCode()));

        } else {
            message.append(e.getMessage());
        }

        return message.toString();
    }


    @Override
    public Pair<Integer, String> doAnalysisWithState(Exception ex) {
        StringBuilder message = new StringBuilder();
        MysqlDataTruncation cause = (MysqlDataTruncation) ex;
        int errorCode = cause.getErrorCode();
        String state = cause.getSQLState();
        if (logger.isDebugEnabled()) {
            logger.debug("errorCode = {}, state = {}.", errorCode, state);
        }
        int code;
        if (MysqlErrorNumbers.ER_DATA_TOO_LONG == errorCode) {
            String error = cause.getMessage();
            String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", error, 0);
            // One code serves both as the returned state and as the message key, so the two always
            // match.
            code = StateEnum.EXCEPTION_SPI_DATABASE_FIELD_NOT_ENOUGH_LONG_FILENAME.getCode();
            //fieldName为第一个参数，占位符从0开始
            message.append(I18nUtil.getMessage("state." + code, new Object[]{fieldName}));
        } else {
            // Any truncation error other than data-too-long gets this generic state code.
            code = StateEnum.EXCEPTION_SPI_SERVICE_MYSQL8_DATA_TRUNCATION.getCode();
            message.append(ex.getMessage());
        }
        // The first element is the state code and the second is the message text.
        return Pair.of(code, message.toString());
    }

    @Override
    public Pair<Integer, String> doAnalysisWithState(Throwable e) {
        StringBuilder message = new StringBuilder();
        // Same cast precondition as the Exception overload: any other Throwable type fails with
        // ClassCastException.
        MysqlDataTruncation cause = (MysqlDataTruncation) e;
        int errorCode = cause.getErrorCode();
        String state = cause.getSQLState();
        if (logger.isDebugEnabled()) {
            logger.debug("errorCode = {}, state = {}.", errorCode, state);
        }
        int code;
        if (MysqlErrorNumbers.ER_DATA_TOO_LONG == errorCode) {
            String error = cause.getMessage();
            String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", error, 0);
            code = StateEnum.EXCEPTION_SPI_DATABASE_FIELD_NOT_ENOUGH_LONG_FILENAME.getCode();
            // The column name fills placeholder {0} of the localized message.
            message.append(I18nUtil.getMessage("state." + code,new Object[]{fieldName}));
        } else {
            code = StateEnum.EXCEPTION_SPI_SERVICE_MYSQL8_DATA_TRUNCATION.getCode();
            message.append(e.getMessage());
        }
        return Pair.of(code, message.toString());
    }

}
