/*
 * Outcome of a store request, reported to the game by the purchasing listener.
 */
package com.welbelia.player;

public enum PurchaseResult {
	SUCCESS,
	RESTORED,
	FAIL,
	CANCEL
}
