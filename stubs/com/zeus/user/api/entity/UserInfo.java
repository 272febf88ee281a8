package com.zeus.user.api.entity;

/**
 * Stand-in for the sign-in SDK's user: the sign-in stand-in never logs anyone in.
 */
public class UserInfo {
}
