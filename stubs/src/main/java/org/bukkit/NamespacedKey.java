// Stand-in for the Bukkit API: a recipe's key, namespace and key in lower case.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
	private final String namespace;
	private final String key;

	/**
	 * Bukkit rejects disallowed characters here; this stub only lowercases.
	 */
	public NamespacedKey(String namespace, String key) {
		this.namespace = namespace.toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName(), key);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NamespacedKey && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
