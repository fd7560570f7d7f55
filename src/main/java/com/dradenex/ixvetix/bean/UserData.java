/*
 * Serializable user data: clear, coin and import counts, a name and the owned group ids. The ids
 * are kept as one comma-separated string, and the groupsSet pair converts it to and from a set.
 */
package com.dradenex.ixvetix.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class UserData implements Serializable{
	private static final long serialVersionUID = 1294365397596359915L;
	private int clears;
	private int coins;
	private String groups;
	private int imports;
	private String name;
	public int getClears() {
		return clears;
	}
	public int getCoins() {
		return coins;
	}
	public String getGroups() {
		return groups;
	}
	public int getImports() {
		return imports;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * Parses the id string. Null is first replaced by "" in the field itself, empty segments are
	 * skipped, and non-numeric segments are logged and dropped. For example, "0,3,,x,7" gives
	 * {0,3,7}.
	 */
	public Set<Integer> groupsSet(){
		if(groups==null){
			groups = "";
		}
		
		String array[] = groups.split(",");
		Set<Integer> set = new HashSet<Integer>(array.length);
		for(String id : array){
			if(!"".equals(id)){
				try {
					set.add(Integer.parseInt(id));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return set;
	}
	
	/**
	 * Always writes a leading 0, then the other non-null ids in the set's iteration order, so
	 * {9,0} gives "0,9". It removes 0 from the caller's set.
	 */
	public void groupsSet(Set<Integer> set){
		StringBuffer buffer = new StringBuffer();
		buffer.append("0");
		set.remove(0);
		for(Integer i:set){
			if(i!=null){
				buffer.append(',').append(i);
			}
		}
		groups = buffer.toString();
	}
	
	public void setClears(int clears) {
		this.clears = clears;
	}
	public void setCoins(int coins) {
		this.coins = coins;
	}
	public void setGroups(String groups) {
		this.groups = groups;
	}
	public void setImports(int imports) {
		this.imports = imports;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
}
