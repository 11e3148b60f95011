package util;

import java.util.List;

public interface Message{
	
	/**
	 * Returns a String that represents the object. Every implementing class
	 * should implement a meaningful toString method.
	 * 
	 * @return the string representation of the object.
	 */
	String toString();
	
	/**
	 * Looks up a message by code, with template as its second argument.
	 */
	String getMessage(String code, String template);
	
	List getList(String key);
	
}
