// Stand-in for the Bukkit API: the colours and formats that the plug-in uses, as section sign and code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_BLUE('1'), RED('c'), UNDERLINE('n');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
