/*
 * Declares an empty class with no fields or methods.
 */
package com.zalterel.Pesticides.adapter;

public class IntegralCommodityAdapter {
}
