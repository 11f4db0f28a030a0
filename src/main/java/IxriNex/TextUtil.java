package IxriNex;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the query and record classes. Every method takes null as "no text".
 */
public class TextUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s != null && s.length() >= suffix.length()
                && s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /**
     * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false, in any case;
     * anything else gives the default.
     */
    public static boolean toBoolean(String s, boolean defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        switch (s.trim().toLowerCase()) {
            case "true": case "yes": case "on": case "1":
                return true;
            case "false": case "no": case "off": case "0":
                return false;
            default:
                return defaultValue;
        }
    }

    /**
     * Splits on every occurrence of the separator, which is taken literally. Null gives no parts.
     */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return new String[0];
        }
        return s.split(Pattern.quote(separator), -1);
    }

    /**
     * Splits on the separator outside single or double quotes.
     */
    public static String[] splitQuoted(String s, boolean trim, char separator, boolean unquote, boolean skipEmpty) {
        List<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        char quote = 0;
        for (int i = 0; s != null && i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : separator;
            if (quote != 0 && c == quote) {
                quote = 0;
                if (unquote) {
                    continue;
                }
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
                if (unquote) {
                    continue;
                }
            } else if (quote == 0 && c == separator || i == s.length()) {
                String text = trim ? part.toString().trim() : part.toString();
                if (!skipEmpty || !text.isEmpty()) {
                    parts.add(text);
                }
                part.setLength(0);
                continue;
            }
            part.append(c);
        }
        return parts.toArray(new String[0]);
    }

    public static boolean contains(String[] values, String value, boolean ignoreCase) {
        for (String v : values) {
            if (ignoreCase ? equalsIgnoreCase(v, value) : v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static String[] sort(String[] values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static double toDouble(String s) throws ApiException {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new ApiException("'" + s + "' is not a number.");
        }
    }

    /**
     * Plain decimal text without float noise, e.g. 10.01 and 20, not 10.009999999999 or 20.0.
     */
    public static String formatNumber(double d) {
        return new BigDecimal(d).round(MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
    }

    public static String firstNonEmpty(String a, String b) {
        return isNullOrEmpty(a) ? b : a;
    }

    /**
     * Fills {0}, {1}, ... with the arguments' text.
     */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    /**
     * Replaces every occurrence of target, matched in any case.
     */
    public static String replace(String s, String target, String replacement) {
        return s == null ? null : Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE)
                .matcher(s).replaceAll(Matcher.quoteReplacement(replacement));
    }

    public static String replaceAll(String s, String regex, String replacement) {
        return s == null ? null : s.replaceAll(regex, replacement);
    }

    /**
     * Joins with exactly one '/' between the two parts.
     */
    public static String appendPath(String base, String part) {
        return (base.endsWith("/") ? base : base + "/") + (part.startsWith("/") ? part.substring(1) : part);
    }

    /**
     * Copies every property; an existing one in the target is kept unless overwrite is set.
     */
    public static void copyProperties(PropertyRow from, PropertyRow to, boolean overwrite) {
        for (String key : from.keys()) {
            if (overwrite || to.get(key) == null) {
                to.put(key, from.get(key));
            }
        }
    }
}
