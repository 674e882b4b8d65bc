/*
 * Checks the MySQL data-truncation provider from two sides: what it returns for each vendor error
 * code, and whether ServiceLoader finds it by the driver exception's class name. A too-long-data
 * error yields a message naming the column, paired with state 601003. Any other truncation keeps
 * the driver's own message, paired with state 601004. Each case is run through both the Exception
 * and Throwable overloads, which must agree.
 */
package com.lc.ibps.base.mysql8.exception.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ServiceLoader;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.mysql.cj.exceptions.MysqlErrorNumbers;
import com.mysql.cj.jdbc.exceptions.MysqlDataTruncation;

import org.junit.jupiter.api.Test;
import org.springframework.data.util.Pair;

class SpiExceptionServiceMysqlDataTruncationTest {
    /**
     * The column name 'user_name' comes from the driver message built for tooLong below.
     */
    private static final String TOO_LONG = "The value for column 'user_name' is too long.";

    private final AbstractSpiExceptionService service = new SpiExceptionServiceMysqlDataTruncation();
    private final MysqlDataTruncation tooLong = truncation("Data too long for column 'user_name' at row 1", MysqlErrorNumbers.ER_DATA_TOO_LONG);
    private final MysqlDataTruncation outOfRange = truncation("Out of range value for column 'age' at row 1", MysqlErrorNumbers.ER_WARN_DATA_OUT_OF_RANGE);

    /**
     * Only the message and vendor code vary between cases; the other constructor arguments stay
     * fixed at zero or false.
     */
    private static MysqlDataTruncation truncation(String message, int vendorCode) {
        return new MysqlDataTruncation(message, 0, false, false, 0, 0, vendorCode);
    }

    @Test
    void doAnalysisNamesTheColumnOnlyFor1406() {
        assertEquals(TOO_LONG, service.doAnalysis(tooLong));
        // The cast selects the Throwable overload at compile time.
        assertEquals(TOO_LONG, service.doAnalysis((Throwable) tooLong));
        assertEquals(outOfRange.getMessage(), service.doAnalysis(outOfRange));
        assertEquals(outOfRange.getMessage(), service.doAnalysis((Throwable) outOfRange));
    }

    @Test
    void doAnalysisWithStatePairsTheCodeWithItsMessage() {
        Pair<Integer, String> field = Pair.of(StateEnum.EXCEPTION_SPI_DATABASE_FIELD_NOT_ENOUGH_LONG_FILENAME.getCode(), TOO_LONG);
        Pair<Integer, String> driver = Pair.of(StateEnum.EXCEPTION_SPI_SERVICE_MYSQL8_DATA_TRUNCATION.getCode(), outOfRange.getMessage());
        assertEquals(field, service.doAnalysisWithState(tooLong));
        assertEquals(field, service.doAnalysisWithState((Throwable) tooLong));
        assertEquals(driver, service.doAnalysisWithState(outOfRange));
        assertEquals(driver, service.doAnalysisWithState((Throwable) outOfRange));
    }

    @Test
    void serviceLoaderYieldsTheProviderForTheDriverClassName() {
        // orElseThrow fails the test when no registered provider reports the driver class name.
        AbstractSpiExceptionService found = ServiceLoader.load(AbstractSpiExceptionService.class).stream()
                .map(ServiceLoader.Provider::get)
                .filter(provider -> provider.getClassName().equals(tooLong.getClass().getName()))
                .findFirst().orElseThrow();
        assertEquals(TOO_LONG, found.doAnalysis(tooLong));
    }
}
