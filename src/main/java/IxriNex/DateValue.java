package IxriNex;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A date and time read from a statement's text, such as 2024-05-01, 2024-05-01 10:30:00 or
 * 2024-05-01T10:30:00+02:00, kept with its offset when it has one.
 */
public class DateValue {
    private LocalDateTime time;
    private ZoneOffset offset;

    private DateValue(LocalDateTime time, ZoneOffset offset) {
        this.time = time;
        this.offset = offset;
    }

    public static DateValue parse(String text) throws ApiException {
        return parseDate(text, true, true);
    }

    /**
     * Without keepTime the value is cut to its day; without allowDateOnly a text with no time is
     * refused.
     */
    public static DateValue parseDate(String text, boolean keepTime, boolean allowDateOnly) throws ApiException {
        String s = text.trim().replace(' ', 'T');
        DateValue value;
        try {
            if (s.length() == 10 && allowDateOnly) {
                value = new DateValue(LocalDate.parse(s).atStartOfDay(), null);
            } else if (s.endsWith("Z") || s.lastIndexOf('+') > 10 || s.lastIndexOf('-') > 10) {
                OffsetDateTime odt = OffsetDateTime.parse(s);
                value = new DateValue(odt.toLocalDateTime(), odt.getOffset());
            } else {
                value = new DateValue(LocalDateTime.parse(s), null);
            }
        } catch (DateTimeParseException e) {
            throw new ApiException("'" + text + "' is not a valid date.");
        }
        if (!keepTime) {
            value.time = value.time.toLocalDate().atStartOfDay();
        }
        return value;
    }

    /**
     * A value with an offset becomes the same instant in UTC, without the offset.
     */
    public DateValue normalize() {
        if (offset != null) {
            time = time.atOffset(offset).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
            offset = null;
        }
        return this;
    }

    /**
     * Moves the value by whole seconds.
     */
    public void shift(int seconds) {
        time = time.plusSeconds(seconds);
    }

    public String format(String pattern) {
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }
}
