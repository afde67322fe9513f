// Stand-in for the game's language manager: the host's languages and the selected one.
package net.minecraft.client.resources.language;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LanguageManager {
    private final Map<String, String> languages = new LinkedHashMap<>();
    private String selected;

    public LanguageManager(List<String> codes, String selected) {
        codes.forEach(code -> languages.put(code, code));
        this.selected = selected;
    }

    /** Code to name, in the host's order. */
    public Map<String, String> getLanguages() {
        return languages;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String code) {
        selected = code;
    }
}
