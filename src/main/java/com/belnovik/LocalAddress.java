/*
 * Lists the device's usable IPv4 addresses one at a time by position, which Phone.enum_local_ip
 * passes back to native code.
 */
package com.belnovik;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class LocalAddress {

    public static String getAt(int index) {
        int pos=0;
        try{
            for( Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for( Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if( !inetAddress.isLoopbackAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isMulticastAddress() ){
                        String sAddr = inetAddress.getHostAddress();
                        boolean isIPv4 = is_valid_ip(sAddr);
                        if(isIPv4) {
                            if( pos==index )
                                return sAddr;
                            ++pos;
                        }
                    }
                }
            }
        }catch(SocketException ex){
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean is_valid_ip(String sAddr){
        int[] addr={0,0,0,0};
        boolean isIPv4;
        int add_i = 0, v=0;
        for (int i = 0, len=sAddr.length(); i < len; ++i) {
            char c = sAddr.charAt(i);
            if( c>='0' && c<='9' ) {
                v = v * 10 + (c-'0');
            }else if(c=='.' && add_i<3 ) {
                addr[add_i++] = v;
                v=0;
            }else{
                return false;
            }
        }
        isIPv4 = (add_i==3);
        if( isIPv4 ){
            addr[3]=v;
            isIPv4 = addr[0]>0 && addr[0]<255 && addr[0]!=127;
            isIPv4 = isIPv4 && addr[1]<255 && addr[2]<255;
            isIPv4 = isIPv4 && addr[3]>0 && addr[3]<255;
        }
        return isIPv4;
    }

}
