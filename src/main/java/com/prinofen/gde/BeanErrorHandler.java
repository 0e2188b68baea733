package com.prinofen.gde;

/**
 * Receives the status and error reports of the beans it contains.
 */
public interface BeanErrorHandler
{
	void reportStatus(String id, String msg);

	void reportReadError(String id, String msg);

	void reportWriteError(String id, String msg);
}
