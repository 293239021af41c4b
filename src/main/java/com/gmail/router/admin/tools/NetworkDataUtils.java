/*
 * Gathers candidate router addresses for the device's network and returns them as URL strings.
 * allTheAddresses combines the DHCP gateway and server from DHCPData, gateways parsed from `ip
 * route` output via getRouteAddress and execCommand, and the fixed gateways string-array resource.
 * On API 23 and later it also adds the link-property gateway from getGatewayAddress. Route lookups
 * run only while isWifiConnected reports Wi-Fi. The class keeps no state, so each call queries the
 * system afresh.
 */
package com.gmail.router.admin.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import com.gmail.router.admin.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;

public class NetworkDataUtils {


    /**
     * Returns seven strings in fixed order: DNS 1, DNS 2, gateway, own IP, lease days, netmask and
     * DHCP server. It returns null when the Wi-Fi service or its DHCP info is missing.
     * allTheAddresses reads indexes 2 and 6.
     */
    public static String[] DHCPData(Context context) {
        logMessage("get data ... ");
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();

            if (dhcp != null) {
                String[] data = new String[7];
                data[0] = intToIp(dhcp.dns1);
                data[1] = intToIp(dhcp.dns2);
                data[2] = intToIp(dhcp.gateway);
                data[3] = intToIp(dhcp.ipAddress);
                // Lease seconds become whole days by integer division: 172800 gives "2", anything
                // under 86400 gives "0".
                data[4] = String.valueOf(dhcp.leaseDuration / 86400);
                data[5] = intToIp(dhcp.netmask);
                data[6] = intToIp(dhcp.serverAddress);
                logMessage("return all the data,size: " + data.length);
                return data;
            } else {
                logMessage("dhcp info  is null");
                return null;
            }
        } else {
            logMessage("wifi manager null");
            return null;
        }
    }

    /**
     * Returns the command's stdout with each line ending in "\n". On any exception the text "null"
     * is appended to whatever was read, and nothing is thrown. Either way the process is destroyed,
     * which also closes its streams.
     */
    private static String execCommand(String command) {
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            process.waitFor();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
        } catch (Exception e) {
            output.append("null");
            e.getCause();
        } finally {
            if (process != null) process.destroy();
        }
        return output.toString();
    }


    public static String[] allTheAddresses(Context context) {
        boolean isNewDevice = Build.VERSION.SDK_INT >= 23;

        String[] dhcpInfo = DHCPData(context.getApplicationContext());
        String DHCPGateway = "null";
        String DHCPServer = "null";
        if (dhcpInfo != null) {
            DHCPGateway = "http://" + dhcpInfo[2] + "/";
            DHCPServer = "http://" + dhcpInfo[6] + "/";
        }
        String ROUTERBYHAND = "http://" + getRouteAddress(context.getApplicationContext(),"ip route show") + "/";
        String GOOGLEDNS = "http://" + getRouteAddress(context.getApplicationContext(), "ip route get 8.8.8.8") + "/";
        String[] gateways = context.getResources().getStringArray(R.array.gateways);
        String[] addresses = new String[(isNewDevice) ? (gateways.length + 5) : (gateways.length + 4)];
        if (!isNewDevice) {
            addresses[0] = DHCPGateway;
            addresses[1] = DHCPServer;
            addresses[2] = GOOGLEDNS;
            addresses[3] = ROUTERBYHAND;
            for (int i = 0; i < gateways.length; i++) {
                addresses[i + 4] = gateways[i];
            }
        } else {
            // put it in front of all elements
            // not try to check if its a valid address
            String systemDefault = "http://" + getGatewayAddress(context) + "/";
            addresses[0] = systemDefault;
            addresses[1] = DHCPGateway;
            addresses[2] = DHCPServer;
            addresses[3] = GOOGLEDNS;
            addresses[4] = ROUTERBYHAND;
            for (int i = 0; i < gateways.length; i++) {
                addresses[i + 5] = gateways[i];
            }
        }
        return addresses;
    }


    /**
     * Removes the leading slash that InetAddress.toString() puts before the numeric address. Each
     * pass tests charAt(0) while the string shortens: a slash followed by a dotted address loses
     * the slash at i = 0, and later passes see a digit and keep it. An empty string comes back
     * empty.
     */
    private static String stripNonDigitPrefix(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(0);
            boolean isDigit = (c >= '0' && c <= '9');
            if (!isDigit) {
                str = str.substring(1);
            }
        }
        return str;
    }

    private static String intToIp(int i) {
        byte[] myBytes;
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
            myBytes = BigInteger.valueOf(Integer.reverseBytes(i)).toByteArray();
        else {
            myBytes = BigInteger.valueOf(i).toByteArray();
        }
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByAddress(myBytes);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return Formatter.formatIpAddress(i);
        }
        return ((inetAddress != null) ? inetAddress.getHostAddress() : Formatter.formatIpAddress(i));
    }

    private static String getGatewayAddress(Context context) {
        //will return "192.168.1.1"(Default)
        if (isWifiConnected(context.getApplicationContext())) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && Build.VERSION.SDK_INT >= 23) {
                Network network = cm.getActiveNetwork();
                LinkProperties linkProperties = cm.getLinkProperties(network);
                if (linkProperties != null) {
                    List<RouteInfo> routes = linkProperties.getRoutes();

                    if (routes != null && routes.size() > 0) {

                        String gateway = "";
                        for (RouteInfo route : routes) {
                            // When several IPv4 default routes exist, the last one wins; an IPv6
                            // gateway is no address for the http:// URL built from it.
                            if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                                gateway = route.getGateway().toString();
                            }
                        }
                        return stripNonDigitPrefix(gateway);
                    }
                }

            }
        }
        return "192.168.1.1";
    }

    /**
     * Takes the third space-separated word of the first output line, which in `ip route` output
     * follows "via", as in "default via <gw> dev …". Off Wi-Fi, empty output, or the "null" that
     * execCommand appends on an early failure all yield "null".
     */
    private static String getRouteAddress(Context context, String command) {
        if (isWifiConnected(context.getApplicationContext())) {
            String address = execCommand(command);
            String[] lines = address.split("\n");
            String[] words = lines[0].split(" ");
            if (words.length > 2) {
                return words[2];
            }
        }
        return "null";
    }


    /**
     * Returns true only when the active network's type is TYPE_WIFI. A missing manager or no
     * active network gives false, which skips every route lookup.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager != null ? connManager.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Tags every message from this class with the component name "not_uti".
     */
    private static void logMessage(String string) {
        MyLogClass.log("not_uti", string);
    }

}
