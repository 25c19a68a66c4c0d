// Stand-in server: connection phases (looked up by ProtocolLib's setup)
package net.minecraft.network;

public enum ConnectionProtocol { HANDSHAKING, PLAY, STATUS, LOGIN, CONFIGURATION }
