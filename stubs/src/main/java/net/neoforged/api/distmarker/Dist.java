// Stand-in for NeoForge's Dist: the physical side; here client and server share one JVM.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
