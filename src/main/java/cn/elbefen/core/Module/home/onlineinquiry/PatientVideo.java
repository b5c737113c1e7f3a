/*
 * Declares a type with no fields or methods.
 */
package cn.elbefen.core.Module.home.onlineinquiry;

public class PatientVideo {}
