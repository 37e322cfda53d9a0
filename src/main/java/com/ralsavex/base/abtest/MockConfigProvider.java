/*
 * Supplies the mock AB test configuration that ABTestManager reads when mocking is on.
 */
package com.ralsavex.base.abtest;

/**
 * Mock配置提供
 */
public interface MockConfigProvider {

    ABTestMockVo getMock();
}
