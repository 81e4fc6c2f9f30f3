/*
 * Empty class with no fields or methods.
 */
package com.example.admin.dongdaoz_business.entity;

public class TalentHp {
}
