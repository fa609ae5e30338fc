/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

/**
 * Gives service objects to the parts that are aware of it.
 */
public interface ServiceFactory {
}
