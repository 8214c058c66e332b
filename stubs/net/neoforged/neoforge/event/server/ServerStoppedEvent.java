package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Stand-in (stubs/) for NeoForge's event posted once the server has stopped and saved. */
public class ServerStoppedEvent extends Event {}
