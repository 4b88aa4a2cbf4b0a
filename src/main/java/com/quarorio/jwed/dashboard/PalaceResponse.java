package com.quarorio.jwed.dashboard;

/**
 * The answer of addEventApi/; nothing reads its fields.
 */
public class PalaceResponse {
}
