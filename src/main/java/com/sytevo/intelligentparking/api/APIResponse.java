/*
 * Declares no fields or methods, so it can only serve as a type.
 */
package com.sytevo.intelligentparking.api;

public class APIResponse {
}
