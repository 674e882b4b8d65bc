package com.lc.ibps.base.core.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 国际化消息工具<br>
 * Reads texts from the "messages" bundle on the classpath for the default locale.
 */
public final class I18nUtil {

    private I18nUtil() {
    }

    public static String getMessage(String key) {
        // With null arguments MessageFormat leaves "{0}" placeholders as written but still treats
        // single quotes as quoting.
        return getMessage(key, null);
    }

    /**
     * @param args placeholder values, numbered from {0}
     */
    public static String getMessage(String key, Object[] args) {
        // An absent bundle or key throws MissingResourceException instead of returning null.
        return MessageFormat.format(ResourceBundle.getBundle("messages").getString(key), args);
    }
}
