// Stand-in for the Baidu Location SDK v6.1.3 (com.baidu.location): Address, the address of a fix.
package com.baidu.location;

public class Address {
	public final String address;

	Address(String address) {
		this.address = address;
	}
}
