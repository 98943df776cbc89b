/*
 * Adds nothing to UserEntity and carries the same observable profile fields.
 */
package com.zaldevex.hookder.main.fragment.entity;

public class UserEditEntity extends UserEntity {

}
