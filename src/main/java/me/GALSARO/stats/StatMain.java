/*
 * Declares a stats class that has no fields or methods.
 */
package me.GALSARO.stats;

public class StatMain{

}
