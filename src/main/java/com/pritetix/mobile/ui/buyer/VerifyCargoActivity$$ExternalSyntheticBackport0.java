/*
 * Empty final class declaring no fields or methods of its own.
 */
package com.pritetix.mobile.ui.buyer;

public final class VerifyCargoActivity$$ExternalSyntheticBackport0 {}
