/*
 * Declares an empty class with no fields or methods.
 */
package com.quarolor.PurchaseHandler;

public class PurchaseHandler_Base {
	
}
