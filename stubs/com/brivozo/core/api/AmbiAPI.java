/*
 * Stand-in for AmbiCore (not served here), the ambient-sound mod that loads BrivoZo as an extension
 * and plays its rules: a whole sound engine, not rebuilt. It records each extension with its rules,
 * takes the volume and on/off state an extension publishes for each rule, and lets the engine's side
 * read them back and open an extension's config screen.
 */
package com.brivozo.core.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.client.gui.screens.Screen;

public final class AmbiAPI {
    public static final int API_VERSION = 2;

    private static final Map<String, Extension> EXTENSIONS = new LinkedHashMap<>();

    private AmbiAPI() {
    }

    public static ExtensionBuilder extension(String id) {
        return new ExtensionBuilder(id);
    }

    public static RuleBuilder rule(String id) {
        return new RuleBuilder(id);
    }

    public static void setExtensionRuleVolume(String extensionId, String path, float volume) {
        find(extensionId, path).volume = volume;
    }

    public static void setExtensionRuleEnabled(String extensionId, String path, boolean enabled) {
        find(extensionId, path).enabled = enabled;
    }

    /** The registered extension of this id, or null. */
    public static synchronized Extension getExtension(String id) {
        return EXTENSIONS.get(id);
    }

    /** Music is muted while a rule built with muteMusic is on and its condition holds. */
    public static synchronized boolean isMusicMuted() {
        for (Extension extension : EXTENSIONS.values()) {
            for (Rule rule : extension.rules) {
                if (rule.muteMusic && rule.enabled && rule.condition.test(new RuleContext())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the engine's list of extensions does when the player picks one. */
    public static Screen openConfigScreen(String id, Screen parent) {
        Extension extension = getExtension(id);
        if (extension == null || extension.configScreen == null) {
            throw new IllegalArgumentException("No config screen for extension " + id);
        }
        return extension.configScreen.apply(parent);
    }

    private static synchronized Rule find(String extensionId, String path) {
        Extension extension = EXTENSIONS.get(extensionId);
        if (extension == null) {
            throw new IllegalArgumentException("Unknown extension " + extensionId);
        }
        Rule rule = extension.rule(path);
        if (rule == null) {
            throw new IllegalArgumentException("Unknown rule " + extensionId + ":" + path);
        }
        return rule;
    }

    /** What a rule's condition is given each time the engine asks it. */
    public static final class RuleContext {
    }

    public static final class Extension {
        private final String id;
        private final String displayName;
        private final UnaryOperator<Screen> configScreen;
        private final List<Rule> rules;

        private Extension(String id, String displayName, UnaryOperator<Screen> configScreen, List<Rule> rules) {
            this.id = id;
            this.displayName = displayName;
            this.configScreen = configScreen;
            this.rules = List.copyOf(rules);
        }

        public String displayName() {
            return displayName;
        }

        public List<Rule> rules() {
            return rules;
        }

        /** The rule whose id is this extension's id, a colon and the path, or null. */
        public Rule rule(String path) {
            for (Rule rule : rules) {
                if (rule.id.equals(id + ":" + path)) {
                    return rule;
                }
            }
            return null;
        }
    }

    public static final class Rule {
        private final String id;
        private final String sound;
        private final String group;
        private final boolean muteMusic;
        private final Predicate<RuleContext> condition;
        private volatile float volume = 1.0F;
        private volatile boolean enabled = true;

        private Rule(RuleBuilder builder) {
            id = builder.id;
            sound = builder.sound;
            group = builder.group;
            muteMusic = builder.muteMusic;
            condition = builder.condition;
        }

        public String id() {
            return id;
        }

        public String sound() {
            return sound;
        }

        public String group() {
            return group;
        }

        public float volume() {
            return volume;
        }

        public boolean enabled() {
            return enabled;
        }
    }

    public static final class ExtensionBuilder {
        private final String id;
        private final List<Rule> rules = new ArrayList<>();
        private String displayName;
        private UnaryOperator<Screen> configScreen;
        private int requiredApi = 1;

        private ExtensionBuilder(String id) {
            this.id = id;
        }

        public ExtensionBuilder displayName(String name) {
            displayName = name;
            return this;
        }

        public ExtensionBuilder configScreen(UnaryOperator<Screen> factory) {
            configScreen = factory;
            return this;
        }

        public ExtensionBuilder requiresApi(int version) {
            requiredApi = version;
            return this;
        }

        public ExtensionBuilder rule(Rule rule) {
            rules.add(rule);
            return this;
        }

        /** Refuses an extension that needs a newer API than this one. */
        public void register() {
            if (requiredApi > API_VERSION) {
                throw new IllegalStateException("Extension " + id + " requires AmbiAPI " + requiredApi + ", this is " + API_VERSION);
            }
            synchronized (AmbiAPI.class) {
                EXTENSIONS.put(id, new Extension(id, displayName, configScreen, rules));
            }
        }
    }

    public static final class RuleBuilder {
        private final String id;
        private String sound;
        private String group;
        private boolean muteMusic;
        private Predicate<RuleContext> condition = context -> true;

        private RuleBuilder(String id) {
            this.id = id;
        }

        public RuleBuilder sound(String sound) {
            this.sound = sound;
            return this;
        }

        /** The stand-in plays nothing, so it keeps neither the settling time nor the fades. */
        public RuleBuilder stabilityTicks(int ticks) {
            return this;
        }

        public RuleBuilder fadePerTick(float in, float out) {
            return this;
        }

        public RuleBuilder when(Predicate<RuleContext> condition) {
            this.condition = condition;
            return this;
        }

        public RuleBuilder group(String group) {
            this.group = group;
            return this;
        }

        public RuleBuilder muteMusic() {
            muteMusic = true;
            return this;
        }

        public Rule build() {
            return new Rule(this);
        }
    }
}
