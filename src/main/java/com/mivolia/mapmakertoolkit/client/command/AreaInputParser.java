/*
 * Turns free-form text into a start point, an offset and a precision flag by trying three formats
 * in turn: bracketed selector content, key=value pairs, then a plain list of numbers. Each format
 * needs x, y and z, and missing offsets default to 0. parseTriple is a separate entry point that
 * accepts exactly three numbers. All methods are static and keep no state, and they return an
 * empty Optional rather than throwing on input they reject.
 */
package com.mivolia.mapmakertoolkit.client.command;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class AreaInputParser {
    /**
     * The key is letters only, so dx, dy and dz match whole; the value allows a sign and a
     * fraction such as -1.5 or .5, but for "10." only 10 is captured.
     */
    private static final Pattern KEY_VALUE_PATTERN = Pattern.compile("([a-zA-Z]+)\\s*=\\s*([-+]?\\d*\\.?\\d+)");
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[-+]?\\d*\\.?\\d+");
    private static final Pattern SELECTOR_BRACKET_PATTERN = Pattern.compile("\\[([^\\]]+)]");
    /**
     * Unlike NUMBER_PATTERN this also accepts a trailing point such as "10.", and it is used with
     * matches(), so the whole selector value must be a number.
     */
    private static final Pattern STRICT_NUMBER_PATTERN = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)");

    private AreaInputParser() {
    }

    public static Optional<ParsedInput> parse(String rawInput) {
        String input = rawInput == null ? "" : rawInput.trim();
        if (input.isEmpty()) {
            return Optional.empty();
        }

        // Priority 0: Full command input, e.g. /tk import [x=1,y=2,z=3,dx=4,dy=5,dz=6]
        Optional<ParsedInput> selectorParsed = parseSelectorFromCommand(input);
        if (selectorParsed.isPresent()) {
            return selectorParsed;
        }

        // Priority 1: key=value style, e.g. x=10 y=20 z=30 [dx=40 dy=50 dz=60]
        Optional<ParsedInput> keyValueParsed = parseKeyValueFormat(input);
        if (keyValueParsed.isPresent()) {
            return keyValueParsed;
        }

        // Priority 2: sequential numeric list, e.g. 10 20 30 40 50 60 or 10 20 30
        return parseSequentialNumbers(input);
    }

    /**
     * Takes the first three numbers found anywhere in the text and ignores the separators between
     * them; for "1.5, -2, 3" this gives {1.5, -2, 3}.
     */
    public static Optional<double[]> parseTriple(String rawInput) {
        String input = rawInput == null ? "" : rawInput.trim();
        Matcher matcher = NUMBER_PATTERN.matcher(input);

        double[] values = new double[3];
        int index = 0;
        while (index < 3 && matcher.find()) {
            values[index++] = Double.parseDouble(matcher.group());
        }

        // Fewer than three numbers, or a fourth one still found after the loop, rejects the whole
        // input.
        if (index != 3 || matcher.find()) {
            return Optional.empty();
        }
        return Optional.of(values);
    }

    private static Optional<ParsedInput> parseKeyValueFormat(String input) {
        Matcher matcher = KEY_VALUE_PATTERN.matcher(input);
        Map<String, String> values = new HashMap<>();

        while (matcher.find()) {
            // Keys are lowercased, so X=1 counts as x; a repeated key keeps its last value.
            values.put(matcher.group(1).toLowerCase(Locale.ROOT), matcher.group(2));
        }

        if (!values.containsKey("x") || !values.containsKey("y") || !values.containsKey("z")) {
            return Optional.empty();
        }

        double x = Double.parseDouble(values.get("x"));
        double y = Double.parseDouble(values.get("y"));
        double z = Double.parseDouble(values.get("z"));
        double dx = values.containsKey("dx") ? Double.parseDouble(values.get("dx")) : 0.0D;
        double dy = values.containsKey("dy") ? Double.parseDouble(values.get("dy")) : 0.0D;
        double dz = values.containsKey("dz") ? Double.parseDouble(values.get("dz")) : 0.0D;
        // The raw text is checked because the parsed double no longer shows whether a decimal
        // point was written; x=1.0 counts as precise and x=1 does not.
        boolean precise = values.values().stream().anyMatch(token -> token.contains("."));

        return Optional.of(new ParsedInput(x, y, z, dx, dy, dz, precise));
    }

    private static Optional<ParsedInput> parseSelectorFromCommand(String input) {
        Matcher matcher = SELECTOR_BRACKET_PATTERN.matcher(input);
        // Each bracketed group is tried in order and the first one holding x, y and z wins, so
        // text around the brackets, such as a command prefix, is ignored.
        while (matcher.find()) {
            String bracketContent = matcher.group(1);
            Optional<ParsedInput> parsed = parseSelectorContent(bracketContent);
            if (parsed.isPresent()) {
                return parsed;
            }
        }
        return Optional.empty();
    }

    private static Optional<ParsedInput> parseSelectorContent(String content) {
        Map<String, String> values = new HashMap<>();
        String[] tokens = content.split(",");
        for (String token : tokens) {
            int eqIndex = token.indexOf('=');
            if (eqIndex < 0) {
                continue;
            }
            String key = token.substring(0, eqIndex).trim().toLowerCase(Locale.ROOT);
            if (!"x".equals(key) && !"y".equals(key) && !"z".equals(key)
                    && !"dx".equals(key) && !"dy".equals(key) && !"dz".equals(key)) {
                continue;
            }
            String rawValue = token.substring(eqIndex + 1).trim();
            // A token with no '=', an unknown key or a non-numeric value such as ~ is dropped; if
            // this removes x, y or z, the selector fails and parse moves on to the next format.
            if (!STRICT_NUMBER_PATTERN.matcher(rawValue).matches()) {
                continue;
            }
            values.put(key, rawValue);
        }

        if (!values.containsKey("x") || !values.containsKey("y") || !values.containsKey("z")) {
            return Optional.empty();
        }

        double x = Double.parseDouble(values.get("x"));
        double y = Double.parseDouble(values.get("y"));
        double z = Double.parseDouble(values.get("z"));
        double dx = values.containsKey("dx") ? Double.parseDouble(values.get("dx")) : 0.0D;
        double dy = values.containsKey("dy") ? Double.parseDouble(values.get("dy")) : 0.0D;
        double dz = values.containsKey("dz") ? Double.parseDouble(values.get("dz")) : 0.0D;
        boolean precise = values.values().stream().anyMatch(v -> v.contains("."));

        return Optional.of(new ParsedInput(x, y, z, dx, dy, dz, precise));
    }

    private static Optional<ParsedInput> parseSequentialNumbers(String input) {
        Matcher matcher = NUMBER_PATTERN.matcher(input);
        double[] values = new double[6];
        int count = 0;
        boolean precise = false;

        while (count < 6 && matcher.find()) {
            String token = matcher.group();
            values[count++] = Double.parseDouble(token);
            precise = precise || token.contains(".");
        }

        // Three to six numbers are accepted, and a seventh number found after the array is full
        // rejects the input instead of being ignored. For "10 20 30 40", dx is 40 and dy and dz
        // become 0.
        if (count < 3 || matcher.find()) {
            return Optional.empty();
        }

        double dx = count >= 4 ? values[3] : 0.0D;
        double dy = count >= 5 ? values[4] : 0.0D;
        double dz = count >= 6 ? values[5] : 0.0D;

        return Optional.of(new ParsedInput(values[0], values[1], values[2], dx, dy, dz, precise));
    }

    /**
     * Coordinates are kept as doubles, so callers decide how to round them; precise records
     * whether any used value had a decimal point.
     */
    @Environment(EnvType.CLIENT)
    public record ParsedInput(double x, double y, double z, double dx, double dy, double dz, boolean precise) {
    }
}
