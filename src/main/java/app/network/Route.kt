/*
 * A value type made of an address, a proxy and a socket address. Routes that differ in any one of
 * them are unequal.
 */
package app.network

import okhttp3.Address
import java.net.InetSocketAddress
import java.net.Proxy

class Route(val address: Address, val proxy: Proxy, val socketAddress: InetSocketAddress) {
    override fun equals(other: Any?): Boolean {
        return other is Route
                && other.address == address
                && other.proxy == proxy
                && other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        // Starting from 17, each field is folded in with multiplier 31, using the same three
        // fields that equals compares.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints only the socket address, so routes that differ just in address or proxy print
        // alike.
        return "Route{$socketAddress}"
    }
}
