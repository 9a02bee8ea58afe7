/*
 * Declares an empty class that has no fields, state or behaviour.
 */
package cn.evnomex.yuepai.bean

class LoginSuccessBean
{
}
