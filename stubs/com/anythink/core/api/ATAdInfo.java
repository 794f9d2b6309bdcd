package com.anythink.core.api;

/** Stand-in for the TopOn SDK's ad info: the project only passes it along. */
public class ATAdInfo {
}
