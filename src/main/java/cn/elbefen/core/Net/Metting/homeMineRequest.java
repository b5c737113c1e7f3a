/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.elbefen.core.Net.Metting;

public class homeMineRequest {
}
