/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.at.textileduniya.models;

public class MessageEvent {
}
