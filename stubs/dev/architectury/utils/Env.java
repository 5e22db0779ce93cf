/* Stand-in for Architectury (not served here): the sides a game runs as. */
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
