// Stand-in for the native Teemo network library (libteemo): reads the IP stack type from the
// device's network interfaces instead of the native probe.
package com.didiglobal.teemo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class TeemoJni {

    /** Native init; nothing to set up here. */
    public void cA(Object config) {
    }

    /** IP stack type: 1 IPv4 only, 2 IPv6 only, 3 dual stack, 0 none. */
    public int Yo() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) v4 = true;
                    else if (a instanceof Inet6Address && !a.isLinkLocalAddress()) v6 = true;
                }
            }
        } catch (Exception ignored) {
        }
        return (v4 ? 1 : 0) + (v6 ? 2 : 0);
    }
}
