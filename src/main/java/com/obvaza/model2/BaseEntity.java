/*
 * Empty abstract base type that the model classes here extend.
 */
package com.obvaza.model2;

public abstract class BaseEntity {
}
