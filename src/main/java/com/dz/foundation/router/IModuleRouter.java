/*
 * Marker type with no methods; implementers only gain Serializable.
 */
package com.dz.foundation.router;


import java.io.Serializable;

public interface IModuleRouter extends Serializable {
}
