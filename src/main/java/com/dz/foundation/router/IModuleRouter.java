package com.dz.foundation.router;

import g.e_2;

import java.io.Serializable;

/**
 * Marker interface with no members. Implementers must stay serializable.
 */
@e_2
public interface IModuleRouter extends Serializable {
}
