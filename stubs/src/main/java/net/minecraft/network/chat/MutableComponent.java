// Stand-in for Minecraft's MutableComponent: a literal or translatable text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.UnaryOperator;

import com.google.gson.JsonObject;

import net.neoforged.fml.loading.StandInLauncher;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String getString() {
        if (key == null)
            return text;
        String template = translation(key);
        return template == null ? key : format(template);
    }

    private String format(String template) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c != '%' || i + 1 >= template.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            while (j < template.length() && Character.isDigit(template.charAt(j)))
                j++;
            char kind = j < template.length() ? template.charAt(j) : ' ';
            if (kind == '%' && j == i + 1) {
                out.append('%');
                i = j;
            } else if (kind == 's' && j == i + 1) {
                out.append(arg(next++));
                i = j;
            } else if (kind == '$' && j > i + 1 && j + 1 < template.length() && template.charAt(j + 1) == 's') {
                out.append(arg(Integer.parseInt(template.substring(i + 1, j)) - 1));
                i = j + 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length)
            return "";
        Object arg = args[index];
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    /**
     * Looks only in English files, and only in the namespaces named by the key's dot-separated
     * parts and then minecraft. The game instead reads the selected language, merged across all
     * loaded namespaces.
     */
    private static synchronized String translation(String key) {
        Set<String> namespaces = new LinkedHashSet<>(Arrays.asList(key.split("\\.")));
        namespaces.add("minecraft");
        for (String namespace : namespaces) {
            String value = LANGUAGES.computeIfAbsent(namespace, MutableComponent::load).get(key);
            if (value != null)
                return value;
        }
        return null;
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> entries = new HashMap<>();
        if (!namespace.matches("[a-z0-9_.-]+"))
            return entries;
        JsonObject lang = StandInLauncher.readJson("assets/" + namespace + "/lang/en_us.json");
        if (lang != null)
            lang.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(text, other.text) && Objects.equals(key, other.key)
                && Arrays.equals(args, other.args) && style.equals(other.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style);
    }

    @Override
    public String toString() {
        return getString();
    }
}
