package com.lc.ibps.api.base.constants;

/**
 * 状态码<br>
 * A code's message text is read from the bundle under "state.&lt;code&gt;".
 */
public enum StateEnum {
    /**
     * A code's message key is "state." plus the code, so changing a number means renaming its
     * bundle key.
     */
    EXCEPTION_SPI_DATABASE_FIELD(601001),
    EXCEPTION_SPI_DATABASE_LONG(601002),
    EXCEPTION_SPI_DATABASE_FIELD_NOT_ENOUGH_LONG_FILENAME(601003),
    EXCEPTION_SPI_SERVICE_MYSQL8_DATA_TRUNCATION(601004);

    private final int code;

    StateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
