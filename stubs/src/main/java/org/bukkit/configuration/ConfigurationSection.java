// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationSection: nested keys read and
// written by dotted path, in insertion order; a missing path falls back to the defaults (if set).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    /** Keys to values; a nested section is a ConfigurationSection. */
    protected final Map<String, Object> values = new LinkedHashMap<>();
    /** Consulted by get for a missing path; set on a configuration's root. */
    protected ConfigurationSection defaults;

    public Object get(String path) {
        Object v = own(path);
        return v == null && defaults != null ? defaults.get(path) : v;
    }

    private Object own(String path) {
        String[] keys = path.split("\\.", -1);
        ConfigurationSection s = this;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(s.values.get(keys[i]) instanceof ConfigurationSection child)) {
                return null;
            }
            s = child;
        }
        return s.values.get(keys[keys.length - 1]);
    }

    /** Creates the sections on the way; null removes the key and leaves its parent section. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", -1);
        ConfigurationSection s = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = s.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection();
                s.values.put(keys[i], child);
            }
            s = (ConfigurationSection) child;
        }
        if (value == null) {
            s.values.remove(keys[keys.length - 1]);
        } else {
            s.values.put(keys[keys.length - 1], value);
        }
    }

    /** An empty section there, in place of any value it had. */
    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    /** Whether this configuration itself (not its defaults) has a value there. */
    public boolean isSet(String path) {
        return own(path) != null;
    }

    /** Any value's text (a section's too); null only when missing. */
    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object v = get(path);
        return v == null ? def : String.valueOf(v);
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    /** The list's elements as text; empty when missing or not a list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> l) {
            for (Object o : l) {
                if (o != null) {
                    list.add(String.valueOf(o));
                }
            }
        }
        return list;
    }

    /** The section there; null when missing or not a section. */
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    /** This section's keys in insertion order; deep adds the dotted paths below them. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof ConfigurationSection s) {
                s.getKeys(true).forEach(sub -> keys.add(k + "." + sub));
            }
        });
        return keys;
    }

    /** Host: replaces the values with a parsed YAML map's (nested maps become sections). */
    protected void fill(Map<?, ?> map) {
        values.clear();
        map.forEach((k, v) -> {
            if (v instanceof Map<?, ?> sub) {
                ConfigurationSection child = new ConfigurationSection();
                child.fill(sub);
                values.put(String.valueOf(k), child);
            } else {
                values.put(String.valueOf(k), v);
            }
        });
    }

    /** Host: the values as plain maps for YAML; an ItemStack becomes its map. */
    protected Map<String, Object> plain() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((k, v) -> map.put(k, v instanceof ConfigurationSection s ? s.plain()
                : v instanceof ItemStack i ? i.serialize() : v));
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
