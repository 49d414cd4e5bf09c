/*
 * Converts between JSON strings and java.util.Date values, and can also produce java.sql.Timestamp
 * and java.sql.Date. Output always uses the US-locale format. Parsing tries the default-locale
 * format, then the US one, then a fixed UTC ISO-style pattern, and throws DateParseException
 * carrying the last failure if none of them fits. All three DateFormat objects are used only
 * inside a lock on localFormat, because DateFormat instances are not thread-safe.
 */
package com.fenrano.api;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class DateTypeAdapter implements JsonDeserializer, JsonSerializer<java.util.Date> {
    private final DateFormat dateFormat;
    private final DateFormat localFormat;
    private final DateFormat isoFormat;

    /**
     * Medium date and medium time style, one in the US locale and one in the device's default
     * locale.
     */
    DateTypeAdapter() {
        this(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
    }

    /**
     * Both formats share the pattern and differ only in locale, which affects locale-dependent
     * parts such as month names.
     */
    DateTypeAdapter(String datePattern) {
        this(new SimpleDateFormat(datePattern, Locale.US), new SimpleDateFormat(datePattern));
    }

    DateTypeAdapter(int style) {
        this(DateFormat.getDateInstance(style, Locale.US), DateFormat.getDateInstance(style));
    }

    public DateTypeAdapter(int dateStyle, int timeStyle) {
        this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US),
                DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    DateTypeAdapter(DateFormat dateFormat, DateFormat localFormat) {
        this.dateFormat = dateFormat;
        this.localFormat = localFormat;
        // The pattern ends in a literal Z, so the zone is not read from the text; setting UTC
        // makes such strings parse as UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.isoFormat = format;
    }

    /**
     * JsonDeserializer is used raw, so the typed result of deserializeDate is returned as Object.
     */
    @Override
    public Object deserialize(JsonNode json, Type typeOfT, JsonContext context) throws JsonParseException {
        return deserializeDate(json, typeOfT, context);
    }

    public JsonNode serialize(java.util.Date src, Type typeOfSrc, SerializationContext context) {
        synchronized (this.localFormat) {
            String dateFormatAsString = this.dateFormat.format(src);
            return new JsonString(dateFormatAsString);
        }
    }

    /**
     * typeOfT must be exactly one of the three classes; a subclass or any other type throws
     * IllegalArgumentException even after parsing succeeds.
     */
    public java.util.Date deserializeDate(JsonNode json, Type typeOfT, JsonContext context) throws JsonParseException {
        if (!(json instanceof JsonString)) {
            throw new JsonParseException("The date should be a string value");
        } else {
            java.util.Date date = this.parseDate(json);
            if (typeOfT == java.util.Date.class) {
                return date;
            } else if (typeOfT == Timestamp.class) {
                return new Timestamp(date.getTime());
            } else if (typeOfT == java.sql.Date.class) {
                return new java.sql.Date(date.getTime());
            } else {
                throw new IllegalArgumentException(this.getClass() + " cannot deserialize to " + typeOfT);
            }
        }
    }

    /**
     * Order matters: a string the local format accepts is never tried against the US or ISO
     * formats.
     */
    private java.util.Date parseDate(JsonNode json) {
        synchronized (this.localFormat) {

            try {
                return this.localFormat.parse(json.getAsString());
            } catch (ParseException localError) {
                try {
                    return this.dateFormat.parse(json.getAsString());
                } catch (ParseException usError) {
                    try {
                        return this.isoFormat.parse(json.getAsString());
                    } catch (ParseException isoError) {
                        throw new DateParseException(json.getAsString(), isoError);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder("avo(")).append(this.localFormat.getClass().getSimpleName()).append(')');
        return builder.toString();
    }
}
