package com.calnovex.xxmdzs.data;

/**
 * Common base of every answer of the app's server ({code, message, data}); the presenter hands
 * each answer on to its view as one.
 */
public class BaseCallbackData {
}
