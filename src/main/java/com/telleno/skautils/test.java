/*
 * Declares an empty public class with no fields or methods.
 */
package com.telleno.skautils;

public class test {
}
