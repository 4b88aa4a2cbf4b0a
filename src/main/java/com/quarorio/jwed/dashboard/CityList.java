package com.quarorio.jwed.dashboard;

/**
 * The answer of cityList/; nothing reads its fields.
 */
public class CityList {
}
