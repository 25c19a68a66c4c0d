// Stand-in server.
package net.minecraft.network;
public enum ConnectionProtocol { HANDSHAKING, PLAY, STATUS, LOGIN, CONFIGURATION }
