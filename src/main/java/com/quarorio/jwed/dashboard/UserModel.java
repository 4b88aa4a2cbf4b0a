package com.quarorio.jwed.dashboard;

/**
 * The answer of addContact/; nothing reads its fields.
 */
public class UserModel {
}
