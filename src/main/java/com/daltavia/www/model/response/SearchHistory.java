/*
 * An empty class that declares no fields, methods or supertype of its own.
 */
package com.daltavia.www.model.response;

public class SearchHistory {
}
