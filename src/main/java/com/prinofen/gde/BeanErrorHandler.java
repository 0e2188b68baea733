package com.prinofen.gde;

/**
 * Receives the status and error reports of the beans it contains.
 */
public interface BeanErrorHandler
{
	void reportStatus(String s1, String s2);

	void reportReadError(String s1, String s2);

	void reportWriteError(String s1, String s2);
}
