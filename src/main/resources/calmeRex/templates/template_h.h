<#-- Header of the ADC module: the channels of ADC1 and ADC2 and the prototypes. -->
#ifndef ${moduleName}_H
#define ${moduleName}_H

#include <stdbool.h>
#include <stdint.h>

/** The channels ADC1 converts, by their register select values. */
typedef enum
{
<#list model.channels1 as channel>
    ${channel.sourceName} = ${channel.registerSelectValue}<#sep>,</#sep>
</#list>
} ${moduleName}1_CHANNEL;

/** The channels ADC2 converts, by their register select values. */
typedef enum
{
<#list model.channels2 as channel>
    ${channel.sourceName} = ${channel.registerSelectValue}<#sep>,</#sep>
</#list>
} ${moduleName}2_CHANNEL;

<#list model.initializers as initializer>
<#if initializer.comment?has_content>
/** ${initializer.comment} */
</#if>
void ${moduleName}_${initializer.name}(void);
</#list>

<#list 1..2 as adc>
void ${moduleName}${adc}_StartConversion(${moduleName}${adc}_CHANNEL channel);
bool ${moduleName}${adc}_IsConversionDone(void);
uint16_t ${moduleName}${adc}_GetConversionResult(void);
</#list>
<#list model.interrupts as interrupt>
void ${moduleName}${interrupt.function}(void);
</#list>

#endif
